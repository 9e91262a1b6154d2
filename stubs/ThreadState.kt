// Stands in for kotlinx.coroutines' ThreadContext fold types: CoroutineContext (Item), its elements (Token), ThreadContextElement (ChildToken), ThreadState (Collector).
package unnamed

interface Item
interface Token
interface ChildToken : Token

class Collector(@JvmField val item: Item?, n: Int) {
    @JvmField val slots = arrayOfNulls<Any>(n)
    @JvmField val tokens = arrayOfNulls<ChildToken>(n)
    @JvmField var size = 0
}
