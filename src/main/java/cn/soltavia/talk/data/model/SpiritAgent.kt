package cn.soltavia.talk.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import java.util.UUID

@Entity(tableName = "spirit_agents", indices = [Index(value = ["remoteId"], unique = true)])
data class SpiritAgent(
    @PrimaryKey
    val id: String = UUID.randomUUID().toString(),
    val remoteId: String? = null,
    val name: String,
    @ColumnInfo(name = "desc")
    val description: String,
    val persona: String,
    val imageData: ByteArray? = null,
    val createdAt: Long = System.currentTimeMillis(),
    @ColumnInfo(name = "lastInteraction")
    val updatedAt: Long = System.currentTimeMillis(),
    val learningLanguage: String = "en-US"
)
