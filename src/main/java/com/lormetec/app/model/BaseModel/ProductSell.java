package com.lormetec.app.model.BaseModel;

/**
 * A hotline price row. price may carry "&darr;" or "&uarr;" to mark a fall or rise.
 */
public class ProductSell {
    private String name;
    private String price;
    private String weight;

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getWeight() {
        return weight;
    }
}
