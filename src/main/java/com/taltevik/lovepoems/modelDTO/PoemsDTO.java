package com.taltevik.lovepoems.modelDTO;

/**
 * One poem as stored under "Love Poems/Poems/<child>". The database client fills the fields by
 * name through the no-argument constructor.
 */
public class PoemsDTO {

    private String title;
    private String poem;
    private String poet;
    private String key;

    public PoemsDTO() {
    }

    public String getTitle() {
        return title;
    }

    public String getPoem() {
        return poem;
    }

    public String getPoet() {
        return poet;
    }

    public String getKey() {
        return key;
    }
}
