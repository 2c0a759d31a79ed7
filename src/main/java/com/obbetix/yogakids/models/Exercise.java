/*
 * Carries one pose's title, drawable name and description, all fixed when it is built;
 * PoseDatabaseAdapter.getPoses builds one for each database row, in row-id order.
 */
package com.obbetix.yogakids.models;

/**
 * One pose of the workout, as read from the pose database.
 */
public class Exercise {

    private String title;
    private String imageName;
    private String description;

    public Exercise(String title, String imageName, String description) {
        this.title = title;
        this.imageName = imageName;
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    /** The name of the pose's drawable. */
    public String getImageName() {
        return imageName;
    }

    public String getDescription() {
        return description;
    }
}
