package cn.soltavia.talk.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "stories")
data class Story(
    @PrimaryKey
    val id: String,
    val title: String,
    val content: String,
    val translation: String,
    @ColumnInfo(name = "date")
    val createdAt: Long = System.currentTimeMillis()
)
