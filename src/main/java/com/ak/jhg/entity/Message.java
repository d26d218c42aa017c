/*
 * Plain holder for one message; every field stays null when the answer leaves it out.
 */
package com.ak.jhg.entity;

/**
 * A message to the user. recordTime is a time in seconds, as text.
 */
public class Message {
    private String title;
    private String content;
    private String link;
    /**
     * Being text, recordTime must be parsed before use; for Java's millisecond time, multiply it
     * by 1000, so "1600000000" becomes 1600000000000 ms.
     */
    private String recordTime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }
}
