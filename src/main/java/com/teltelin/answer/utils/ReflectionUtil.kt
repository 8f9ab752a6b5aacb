package com.teltelin.answer.utils

import com.google.gson.Gson
import com.google.gson.JsonObject

class ReflectionUtil(private val gson: Gson) {
    /**
     * To get a map from the POJO model by converting it through JSON.
     *
     * @param model request instance
     *
     * @return HashMap of the model's properties
     */
    fun convertPojoToMap(model: Any): java.util.HashMap<String, String> {
        // Keys are the JSON names Gson writes, so fields Gson skips, such as null fields by
        // default, are missing from the map.
        val jsString: String = gson.toJson(model)
        val json = gson.fromJson(jsString, JsonObject::class.java)
        val map = java.util.HashMap<String, String>()
        for ((key, value) in json.entrySet()) {
            map[key] = if (value.isJsonPrimitive) value.asString else value.toString()
        }
        return map
    }

    fun getEmptyParams() = java.util.HashMap<String, String>()
}
