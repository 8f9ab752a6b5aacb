/*
 * Collects bean definitions in the order they are added, first merging each definition's options
 * with the registry-wide flags. The getters return the live lists, so changes made by callers
 * alter the registry itself.
 */
package unnamed

internal class DefinitionRegistry(
    private val allowOverride: Boolean,
    private val allowLazy: Boolean
) {
    private val definitions: ArrayList<BeanDefinition> = arrayListOf()
    private val secondaryDefinitions: ArrayList<BeanDefinition> = arrayListOf()

    fun addDefinition(beanDefinition: BeanDefinition, options: DefinitionOptions) {
        beanDefinition.applyOptions(options)
        definitions.add(beanDefinition)
    }

    fun getDefinitions(): ArrayList<BeanDefinition> {
        return definitions
    }

    fun getSecondaryDefinitions(): ArrayList<BeanDefinition> {
        return secondaryDefinitions
    }


    /**
     * A flag ends up true if either the passed options or the registry enables it; for example,
     * options false with the registry true gives true.
     */
    private fun BeanDefinition.applyOptions(options: DefinitionOptions) {
        this.options().apply {
            allowOverride = options.allowOverride || this@DefinitionRegistry.allowOverride
            allowLazy = options.allowLazy || this@DefinitionRegistry.allowLazy
        }
    }
}
