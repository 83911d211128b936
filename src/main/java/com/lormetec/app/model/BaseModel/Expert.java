/*
 * Holds one expert's profile from the server. Every field is private and has a getter and no
 * setter, so values can only arrive by reflection-based parsing such as Gson.
 */
package com.lormetec.app.model.BaseModel;

/**
 * Expert. fruition, paper, project, prize and goodat are HTML text.
 */
public class Expert {
    /**
     * The id is text rather than a number, so compare it with equals.
     */
    private String id;
    private String name;
    private String title;
    private String unit;
    private String logo;
    private String fruition;
    private String paper;
    private String project;
    private String prize;
    private String goodat;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getUnit() {
        return unit;
    }

    public String getLogo() {
        return logo;
    }

    public String getFruition() {
        return fruition;
    }

    public String getPaper() {
        return paper;
    }

    public String getProject() {
        return project;
    }

    public String getPrize() {
        return prize;
    }

    public String getGoodat() {
        return goodat;
    }
}
