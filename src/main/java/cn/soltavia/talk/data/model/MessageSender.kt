package cn.soltavia.talk.data.model

enum class MessageSender {
    USER,
    AI
}
