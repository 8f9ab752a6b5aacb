/*
 * Adds no fields; Gson serializes only the inherited token.
 */
package com.teltelin.answer.pojo.requests

class InStoreOffersRequest : GeneralRequest()
