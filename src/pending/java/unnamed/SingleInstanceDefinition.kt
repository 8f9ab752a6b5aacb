/*
 * Resolves to one cached instance: the first resolve creates and stores it, and later calls return
 * the stored object.
 */
package unnamed

class SingleInstanceDefinition(beanDefinition: BeanDefinition) :
    BaseBeanDefinition(beanDefinition) {
    private var instance: Any? = null
    override fun resolve(context: ResolutionContext): Any {
        return instance ?: createInstance(context).also { instance = it }
            ?: throw IllegalStateException("Single instance created couldn't return value")
    }
}
