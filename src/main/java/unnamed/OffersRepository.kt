package unnamed

import com.teltelin.answer.api.ApiServices
import com.teltelin.answer.utils.ReflectionUtil

/**
 * Registered by repoModule; no caller uses it yet.
 */
class OffersRepository(private val apiServices: ApiServices, private val reflectionUtil: ReflectionUtil) :
    BaseRepository()
