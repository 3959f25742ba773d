/*
 * Holds one exercise as plain fields with a getter and setter each and no checks of its own; unset
 * ints read 0, strings null and play false.
 */
package com.obdemex.smt.mode;

/**
 * One eye exercise of getGameEyeList; time and curTime are seconds, play is the screen's own state.
 */
public class GlassesTrainBean {
    /**
     * int here, but endGameEye takes the id as text, so it must be converted when ending this
     * exercise.
     */
    private int id;
    private String name;
    private String url;
    private String videoUrl;
    private String image;
    private int time;
    /**
     * Nothing ties curTime to time: setCurTime stores any value, including one above time or below
     * zero.
     */
    private int curTime;
    private boolean play;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getCurTime() {
        return curTime;
    }

    public void setCurTime(int curTime) {
        this.curTime = curTime;
    }

    public boolean isPlay() {
        return play;
    }

    public void setPlay(boolean play) {
        this.play = play;
    }
}
