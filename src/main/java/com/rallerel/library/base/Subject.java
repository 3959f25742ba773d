package com.rallerel.library.base;

/**
 * 界面基类共同的约定，BaseAct 和 BaseFrg 都实现它。
 */
public interface Subject {

    /**
     * 内容区域的布局，0 或负数表示没有内容布局
     */
    int getLayoutId();

    /**
     * 头部布局：0 默认标题栏，正数为自定义头部，负数不要头部
     */
    int getHeadLayoutId();

    /**
     * 初始化view
     */
    void initView();

    /**
     * 显示或隐藏网络状态提示
     */
    void isShowNetWorkStatueView(boolean isShow);

    /**
     * 返回上一界面
     */
    void back();
}
