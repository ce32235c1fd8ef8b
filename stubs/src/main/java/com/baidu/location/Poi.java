package com.baidu.location;

/*
 * Stand-in for com.baidu.location.Poi of the Baidu location SDK (only what this app calls).
 */

/**
 * 周边兴趣点
 */
public class Poi {

    private String id;
    private String name;
    private double rank;

    public Poi(String id, String name, double rank) {
        this.id = id;
        this.name = name;
        this.rank = rank;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getRank() {
        return rank;
    }
}
