/*
 * Holds a tab's title and icon resource ids and returns them through the CustomTabEntity getters.
 * The title-only constructor leaves both icon fields at their default 0.
 */
package com.ralrorex.ear.module.room;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * 标签栏的一个标签：标题，可带选中/未选中图标（没有图标时为 0）
 */
public class TabEntity implements CustomTabEntity {
    public String title;
    public int selectedIcon;
    public int unSelectedIcon;

    public TabEntity(String title) {
        this.title = title;
    }

    public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
