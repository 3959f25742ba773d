/*
 * Holds an id, a display name and an optional image path. The constructor sets the first two, and
 * create also sets the path.
 */
package com.lib.lib_ui.view.flowtag;

/**
 * 流式标签的数据：id、显示的名字和可选的图片地址。
 * 注意构造方法是 (name, id)，而 create 是 (id, name, imgPath)。
 */
public class FlowTagBean {
    String id;
    String name;
    String imgPath;

    /**
     * Leaves imgPath null, so getImgPath returns null unless the bean was made by create.
     */
    public FlowTagBean(String name, String id) {
        this.name = name;
        this.id = id;
    }

    /**
     * Forwards its arguments to the constructor in swapped order, then sets the path on the new
     * bean.
     */
    public static FlowTagBean create(String id, String name, String imgPath) {
        FlowTagBean bean = new FlowTagBean(name, id);
        bean.imgPath = imgPath;
        return bean;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImgPath() {
        return imgPath;
    }
}
