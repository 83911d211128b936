/*
 * An empty class with no fields, constructor body or methods at all.
 */
package com.lormetec.app.event;

public class SignFragment {


}
