package org.dorviria.app.data

/** 天气选项：表情、名称与回复文案。 */
data class Weather(val emoji: String, val name: String, val reply: String)
