/*
 * Display model for one match row: teams, ids, scores, date parts, status, team images and a
 * featured flag, all set at construction and editable through setters. Shield lookups go through
 * Util.getTeamDrawableById using the stored team ids, while the Bitmap fields hold separately
 * supplied images.
 */
package br.com.alberel.pojo;

import android.graphics.Bitmap;

import br.com.alberel.util.Util;

public class JogoItemPojo {

    private String title;

    private int match;

    private String weekDay;

    /**
     * day is an int while month and weekDay are strings, so formatting those two is left to
     * whoever builds the item.
     */
    private int day;

    private String month;

    private String hour;

    private String homeName;

    private int homeId;

    private int homeScore;

    private String visitorName;

    private int visitorId;

    private int visitorScore;

    private int status;

    /**
     * Images are held as given, possibly null; nothing here loads them or derives them from the
     * ids.
     */
    private Bitmap imageHome;

    private Bitmap imageVisitor;

    private boolean featured;

    /**
     * Argument order differs from field order: status comes right after hour, and both scores
     * follow visitorId, so positional callers must match this signature, not the field list.
     * setFeatured is only the initial featured value.
     */
    public JogoItemPojo(String title, int match, String weekDay, int day, String month, String hour, int status,
                        String homeName, int homeId, String visitorName, int visitorId, int homeScore, int visitorScore,
                        Bitmap imageHome, Bitmap imageVisitor, boolean setFeatured) {
        this.title = title;
        this.match = match;
        this.weekDay = weekDay;
        this.day = day;
        this.month = month;
        this.hour = hour;
        this.homeName = homeName;
        this.homeId = homeId;
        this.homeScore = homeScore;
        this.visitorName = visitorName;
        this.visitorId = visitorId;
        this.visitorScore = visitorScore;
        this.status = status;
        this.imageHome = imageHome;
        this.imageVisitor = imageVisitor;
        this.featured = setFeatured;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getMatch() {
        return match;
    }

    public void setMatch(int match) {
        this.match = match;
    }

    public String getWeekDay() {
        return weekDay;
    }

    public void setWeekDay(String weekDay) {
        this.weekDay = weekDay;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    /**
     * Ignores date and returns the stored weekDay; the day and month overloads below do the same,
     * so none of them parse the argument.
     */
    public String getWeekDay(String date) {
        return this.weekDay;
    }

    public int getDay(String date) {
        return this.day;
    }

    public String getMonth(String date) {
        return this.month;
    }

    /**
     * Resolves the home shield from homeId on each call via Util.getTeamDrawableById, so changing
     * homeId with setHomeId changes the result.
     */
    public int getHomeShield() {
        return Util.getTeamDrawableById(this.homeId);
    }

    /**
     * Same lookup, keyed by visitorId.
     */
    public int getVisitorShield() {
        return Util.getTeamDrawableById(this.visitorId);
    }

    public String getHomeName() {
        return homeName;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public String getVisitorName() {
        return visitorName;
    }

    public void setVisitorName(String visitorName) {
        this.visitorName = visitorName;
    }

    public int getHomeId() {
        return homeId;
    }

    public void setHomeId(int homeId) {
        this.homeId = homeId;
    }

    public int getVisitorId() {
        return visitorId;
    }

    public void setVisitorId(int visitorId) {
        this.visitorId = visitorId;
    }

    public int getHomeScore() {
        return homeScore;
    }

    public void setHomeScore(int homeScore) {
        this.homeScore = homeScore;
    }

    public int getVisitorScore() {
        return visitorScore;
    }

    public void setVisitorScore(int visitorScore) {
        this.visitorScore = visitorScore;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Bitmap getImageHome() {
        return imageHome;
    }

    public void setImageHome(Bitmap imageHome) {
        this.imageHome = imageHome;
    }

    public Bitmap getImageVisitor() {
        return imageVisitor;
    }

    public void setImageVisitor(Bitmap imageVisitor) {
        this.imageVisitor = imageVisitor;
    }

    public boolean isFeatured() {
        return featured;
    }

    public void setFeatured(boolean featured) {
        this.featured = featured;
    }
}
