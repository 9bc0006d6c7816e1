package com.midato.flipclock.bean;

/**
 * One goods type of the mall. id is the goods type number, index keeps the server's
 * order and isCheck marks the selected type.
 */
public class TypeDataBean {
    long id;
    String name;
    int index;
    boolean isCheck;

    public TypeDataBean(long id, String name, int index, boolean isCheck) {
        this.id = id;
        this.name = name;
        this.index = index;
        this.isCheck = isCheck;
    }

    public TypeDataBean() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }
}
