package cn.soltavia.talk.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

@Entity(tableName = "conversations")
data class Conversation(
    @PrimaryKey
    val id: String,
    @ColumnInfo(name = "title")
    val partnerId: String,
    @ColumnInfo(name = "agentName")
    val partnerName: String,
    @ColumnInfo(name = "agentAvatarUrl")
    val partnerAvatarUrl: String?,
    val lastMessage: String,
    @ColumnInfo(name = "updatedAt")
    val lastMessageTime: Date
)
