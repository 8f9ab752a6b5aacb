// Stand-in for the promotions service's receipt validation (part of the SdkServer stand-in): a
// receipt qualifies for a promotion of the data file when its total reaches the promotion's
// minimum and, where the promotion names a product word, a product's description holds it.
package com.microblink.server

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject

internal class PromotionRules(private val promotions: JsonArray) {

    fun validate(form: Map<String, List<String>>): String {
        val total = form["total"]?.firstOrNull()?.toDoubleOrNull() ?: 0.0
        val descriptions = generateSequence(0) { it + 1 }.map { form["products[$it][rsd]"]?.firstOrNull() }
            .takeWhile { it != null }.map { it!!.uppercase() }.toList()
        val asked = form["promotion_slugs[]"].orEmpty()
        val qualified = mutableListOf<Map<String, Any>>()
        val unqualified = mutableListOf<Map<String, Any>>()
        promotions.map { it.asJsonObject }.filter { asked.isEmpty() || it["slug"].asString in asked }.forEach { promotion ->
            val word = promotion["product"].asString.uppercase()
            val products = descriptions.indices.filter { word.isEmpty() || descriptions[it].contains(word) }
            val info = mapOf("id" to promotion["id"].asLong, "slug" to promotion["slug"].asString,
                "reward_value" to promotion["reward_value"].asDouble, "reward_currency" to promotion["reward_currency"].asString)
            when {
                total < promotion["min_total"].asDouble ->
                    unqualified.add(mapOf("promotion" to info, "errors" to listOf(mapOf("code" to 1, "message" to "total below ${promotion["min_total"].asDouble}"))))
                products.isEmpty() ->
                    unqualified.add(mapOf("promotion" to info, "errors" to listOf(mapOf("code" to 2, "message" to "no qualifying product"))))
                else -> qualified.add(mapOf("promotion" to info, "qualified_product_indices" to products,
                    "qualified_product_lists" to products.map { mapOf("product_index" to it, "product_groups" to listOf(promotion["slug"].asString)) }))
            }
        }
        return Gson().toJson(mapOf("qualified" to qualified, "unqualified" to unqualified))
    }
}
