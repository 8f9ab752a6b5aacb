/*
 * Process-wide mutable strings, each empty until some caller assigns it.
 */
package com.teltelin.answer.utils

/**
 * Categories Cache
 */

object CategoriesCache {
    var web_txt_mess: String = ""
    var projectId : String=""
    var groupId : String=""
    var UserHash : String=""
    var PostSurveyUrl : String=""

}
