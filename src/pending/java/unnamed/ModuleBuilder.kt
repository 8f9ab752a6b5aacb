package unnamed

/**
 * Builds a module
 * @param allowOverride Allows to override the previous declaration of a component
 * @param allowLazy Allows to lazy a component.
 * @param moduleDeclaration function that aims to register the components through this builder
 */
fun buildModule(
    allowOverride:Boolean = false,
    allowLazy:Boolean = false,
    moduleDeclaration : DefinitionRegistry.() -> Unit
) : DefinitionRegistry {
    // The block runs against a registry already built with both flags, and that same registry is
    // returned.
    return DefinitionRegistry(allowOverride, allowLazy).apply(moduleDeclaration)
}
