package com.syvolin.rmcontrol.Bean;

/**
 * One recognised screenshot: its image path (the record's key), when it was taken and the text
 * read from it.
 */
public class HistoryBean {
    private String imgPath;
    private String time;
    private String result;

    public HistoryBean(String imgPath, String time, String result) {
        this.imgPath = imgPath;
        this.time = time;
        this.result = result;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getTime() {
        return time;
    }

    public String getResult() {
        return result;
    }
}
