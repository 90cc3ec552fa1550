/*
 * Converts between values Room can store and the Kotlin types that use them. A null input passes
 * through unchanged in each direction.
 */
package cn.soltavia.talk.data.local

import androidx.room.TypeConverter
import com.google.gson.Gson
import java.util.Date

/**
 * String lists are stored as JSON arrays, dates as epoch milliseconds.
 */
class SpiritAgentConverters {
    private val gson = Gson()

    @TypeConverter
    fun fromStringList(value: List<String>?): String? = value?.let { gson.toJson(it) }

    @TypeConverter
    fun toStringList(value: String?): List<String>? =
        value?.let { gson.fromJson(it, Array<String>::class.java)?.toList() }

    @TypeConverter
    fun fromDate(value: Date?): Long? = value?.time

    @TypeConverter
    fun toDate(value: Long?): Date? = value?.let { Date(it) }
}
