package com.obrevo.entities;

/**
 * The game picture's size inside the container when screen adaptation is on, and the ratio of
 * that size to the video frame. GameAdapter uses it to map a touch on the container to the game.
 */
public class GameScreenAdaptionConfig {

    public int gameAdaptation_width;
    public int gameAdaptation_height;
    public float gameWidthRatio;
    public float gameHeightRatio;

    public int getGameAdaptation_width() {
        return gameAdaptation_width;
    }

    public void setGameAdaptation_width(int gameAdaptation_width) {
        this.gameAdaptation_width = gameAdaptation_width;
    }

    public int getGameAdaptation_height() {
        return gameAdaptation_height;
    }

    public void setGameAdaptation_height(int gameAdaptation_height) {
        this.gameAdaptation_height = gameAdaptation_height;
    }

    public float getGameWidthRatio() {
        return gameWidthRatio;
    }

    public void setGameWidthRatio(float gameWidthRatio) {
        this.gameWidthRatio = gameWidthRatio;
    }

    public float getGameHeightRatio() {
        return gameHeightRatio;
    }

    public void setGameHeightRatio(float gameHeightRatio) {
        this.gameHeightRatio = gameHeightRatio;
    }
}
