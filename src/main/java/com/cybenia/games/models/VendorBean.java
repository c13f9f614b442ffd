package com.cybenia.games.models;

/**
 * One notification row of DatabaseHandler's messages table.
 */
public class VendorBean {

    private String rank;
    private String country;
    private String population;
    private String stats;
    private String flag;
    private String uidno;
    private String image;
    private String likes;
    private String likscount;
    private String followstatus;
    private String enttitle;
    private String comments;
    private String likstatus;

    public String getRank() {
        return rank;
    }

    public String getCountry() {
        return country;
    }

    public String getPopulation() {
        return population;
    }

    public String getStats() {
        return stats;
    }

    public String getFlag() {
        return flag;
    }

    public String getUidno() {
        return uidno;
    }

    public String getImage() {
        return image;
    }

    public String getLikes() {
        return likes;
    }

    public String getLikscount() {
        return likscount;
    }

    public String getFollowstatus() {
        return followstatus;
    }

    public String getEnttitle() {
        return enttitle;
    }

    public String getComments() {
        return comments;
    }

    public String getLikstatus() {
        return likstatus;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setPopulation(String population) {
        this.population = population;
    }

    public void setStats(String stats) {
        this.stats = stats;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setUidno(String uidno) {
        this.uidno = uidno;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public void setLikscount(String likscount) {
        this.likscount = likscount;
    }

    public void setFollowstatus(String followstatus) {
        this.followstatus = followstatus;
    }

    public void setEnttitle(String enttitle) {
        this.enttitle = enttitle;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setLikstatus(String likstatus) {
        this.likstatus = likstatus;
    }
}
