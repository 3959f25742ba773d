package com.rallerel.library.recyclerview;

/**
 * 清单刷新方式：All 下拉刷新和上拉加载，Down 只上拉加载，Top 只下拉刷新，None 都不要
 */
public enum RefreshMode {
    All, Down, Top, None
}
