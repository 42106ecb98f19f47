/*
 * Immutable event carrying a single boolean loaded flag set at construction.
 */
package com.telvinix.university.event;

/**
 * 省市数据解析完成
 */
public class CityDataLoadedEvent {
    private boolean loaded;

    public CityDataLoadedEvent(boolean loaded) {
        this.loaded = loaded;
    }

    public boolean isLoaded() {
        return loaded;
    }
}
