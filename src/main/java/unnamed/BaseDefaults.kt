/*
 * Abstract class joining BaseComponent and ComponentContract, adding no members itself.
 */
package unnamed

abstract class BaseDefaults : BaseComponent(), ComponentContract
