package com.telletor.repository.repositories.remote.entity.child.award;

import com.telletor.repository.repositories.local.downloader.cache.annotations.Cache;
import com.telletor.repository.repositories.local.downloader.cache.annotations.CacheId;

/**
 * Награда ребенка: медаль или кубок. The icon is set by the local repository to a bundled asset.
 */
@Cache
public abstract class Award {

    @CacheId
    private int id;
    private int count;
    private String icon;

    public int getId() {
        return id;
    }

    public int getCount() {
        return count;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
