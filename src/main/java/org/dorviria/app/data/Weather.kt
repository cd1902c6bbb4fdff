package org.dorviria.app.data

/** 天气选项：表情、名称与回复文案。 */
data class Weather(val emoji: String, val name: String, val reply: String)

/** 晚上聊天时可选的天气，下标存进 [Reflection.weather]。 */
val weathers = listOf(
    Weather("\u2600\uFE0F", "Sunny", "A sunny day! I'm doing a happy wiggle for you."),
    Weather("\u26C5", "Cloudy", "Some clouds, some light. You still showed up, and that counts."),
    Weather("\uD83C\uDF27\uFE0F", "Rainy", "Rainy days are hard. Let's curl up and rest together."),
    Weather("\u26C8\uFE0F", "Stormy", "What a storm. I'm right here, and tomorrow is a new day."),
)
