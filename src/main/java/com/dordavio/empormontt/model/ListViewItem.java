/*
 * Holds a title and subtitle pair as public fields, set by the constructor.
 */
package com.dordavio.empormontt.model;

public class ListViewItem {
    public String title;
    public String subtitle;

    public ListViewItem(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }
}
