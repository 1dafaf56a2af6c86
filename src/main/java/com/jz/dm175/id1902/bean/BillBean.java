/*
 * Holds one bill as a LitePal row whose columns follow the private fields. Year and month are
 * stored apart from the date text, so the monthly overview can group bills by arithmetic alone.
 * Date and menuName have only setters here and are read back only through where queries on their
 * columns. The tests find a book's bills that way.
 */
package com.jz.dm175.id1902.bean;

import org.litepal.crud.DataSupport;

/**
 * One bill: the money spent on a label (keyName, with its icon keyPic) on a date, filed under the
 * book menuName.
 */
public class BillBean extends DataSupport {

    private String date;
    private String keyName;
    private int keyPic;
    private int year;
    private int month;
    private int money;
    private String menuName;

    public void setDate(String date) {
        this.date = date;
    }

    public String getKeyName() {
        return keyName;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public int getKeyPic() {
        return keyPic;
    }

    public void setKeyPic(int keyPic) {
        this.keyPic = keyPic;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }
}
