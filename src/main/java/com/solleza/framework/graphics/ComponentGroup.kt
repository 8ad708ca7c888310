package com.solleza.framework.graphics

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Components placed together: a child's transform applies inside the group's.
 */
open class ComponentGroup(surface: Surface) : Component(surface) {

    internal val children = CopyOnWriteArrayList<Component>()

    fun addComponent(component: Component) {
        children.add(component)
    }

    /** Adds a square of side 1 showing tile index of the atlas, whose tiles are size pixels wide. */
    fun addImageComponent(size: Int, index: Int, edit: ImageComponent.() -> Unit) {
        val image = ImageComponent(surface, size, index)
        image.edit()
        children.add(image)
    }

    override fun run() {
        super.run()
        children.forEach { it.run() }
        children.removeAll { it.death }
    }

    override fun collect(parent: FloatArray, images: MutableList<ImageComponent>) {
        super.collect(parent, images)
        children.forEach { it.collect(matrix, images) }
    }
}
