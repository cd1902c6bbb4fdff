package org.dorviria.app.data

/** 晚上的留一行：天气（[weathers] 的下标）和一句话。 */
data class Reflection(val weather: Int, val text: String)

/** 出门带回的明信片：表情、地点和上面写的话。 */
data class Postcard(val emoji: String, val place: String, val text: String)

/** 新装时的小目标。 */
val defaultGoals = listOf("Drink a glass of water", "Stretch for one minute", "Step outside for fresh air")

val postcards = listOf(
    Postcard("\uD83C\uDF0A", "The river bend", "I floated on my back and watched the clouds go by."),
    Postcard("\uD83C\uDF38", "The blossom hill", "The petals fell like snow. I saved one for you."),
    Postcard("\uD83D\uDC1A", "The quiet beach", "I found a shell that sounds like the sea."),
    Postcard("\uD83C\uDF44", "The mossy woods", "The mushrooms here wear little red hats."),
    Postcard("\uD83C\uDF19", "The moon pond", "The moon was floating in the water, so I said hello."),
    Postcard("\uD83C\uDF53", "The berry patch", "I picked the sweetest berries and only ate a few."),
)
