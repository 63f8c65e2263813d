/*
 * Gathers the settings and children of one interface while a DSL block runs. The providers write
 * straight into the backing Widget, and getNextId derives new ids from the interface id and the
 * number of widgets added so far.
 */
package unnamed

import com.fenrobex.draw.widget.AnchorLocation
import com.fenrobex.draw.widget.InterfaceType

import java.awt.Dimension

@ContainerDsl
public open class InterfaceBuilder2 constructor(
    id: Int,
    initWidth: Int,
    initHeight: Int,
    type: InterfaceType = InterfaceType.MAIN_SCREEN
) : WidgetBase() {
    var id: Int = id

    var name: String = ""
    /**
     * Every branch creates the widget the same way from this.id, so id must stay declared above
     * this property; the init block below then applies the starting size.
     */
    val data: Widget = when (type) {
        InterfaceType.FULL_SCREEN -> Widget.create(this.id)
        InterfaceType.MAIN_SCREEN -> Widget.create(this.id)
        InterfaceType.CHATBOX -> Widget.create(this.id)
        InterfaceType.TAB -> Widget.create(this.id)
    }

    init {
        data.width = initWidth
        data.height = initHeight
    }

    /**
     * Insertion order is kept, and the factory uses it as each child's index.
     */
    val children: LinkedHashSet<WidgetBase> = LinkedHashSet()
    fun setNameProvider(nameProvider: () -> String) {
        this.name = nameProvider()
    }
    public fun setAnchorLocations(instance: () -> List<AnchorLocation>) {
        // This only prints a warning, when more than two anchors are given. The list is assigned
        // whatever its size.
        if(instance.invoke().size > 2) {
            println("You should only be using 2 Anchors Max [Fixed, Resizable]")
        }
        data.anchors = instance()
    }
    public fun setAnchorLocation(instance: () -> AnchorLocation) {
        data.anchors = listOf(instance())
    }
    public fun setSizeProvider(instance: () -> Dimension) {
        val size = instance()
        this.data.width = size.width
        this.data.height = size.height
    }
    // Direct children plus the children of every scroll area among them
    private fun countDescendants(): Int {
        var count = this.children.size
        val scrollAreas = this.children.filterIsInstance<ScrollWidget>()
        for (scrollArea in scrollAreas) {
            count += scrollArea.children.size
        }
        return count
    }

    /**
     * Example: id 100 with three children, one a scroll area holding two, gives 100 + 3 + 2 + 1 =
     * 106; deeper nesting is not counted.
     */
    public fun getNextId(): Int {
        val count = countDescendants()
        return (count + 1 + id)
    }
}
