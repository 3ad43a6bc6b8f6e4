/*
 * Immutable holder for the path of a report environment folder.
 */
package com.fr.base;

/**
 * 报表环境: 一个文件夹
 */
public class Env {

    private final String path;

    public Env(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
