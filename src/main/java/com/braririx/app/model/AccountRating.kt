/*
 * Models an account's star rating and parses it from JSON. The top-level parser reads the rating
 * numbers and three optional arrays, and hands each array element to the matching nested type's
 * `JsonParser` companion. It then derives each group's totals from the parsed lists rather than
 * reading them from JSON. Every parser logs the JSON it failed on and rethrows the same exception,
 * so the failure reaches the caller instead of ending at that level. `FAKE` builds a sample value
 * in memory with the same totals logic, and every type is `Serializable` so it can pass through
 * Java serialization.
 */
package com.braririx.app.model

import android.util.Log

import com.braririx.app.model.core.RichText
import com.braririx.app.utils.getBooleanOrNull
import com.braririx.data.dao.getJSONArrayOrNull
import com.braririx.data.dao.getNullableString
import utils.json.toList

import java.io.Serializable

import org.json.JSONObject

/**
 * `profileAchievements` and `activityAchievements` each come with a `GroupInfo` that is computed
 * from the list itself, so the two must stay consistent whenever a value is built by hand.
 */
data class AccountRating(
    val rating: Int,
    val maxRating: Int,
    val profileAchievements: List<ProfileAchievement>,
    val profileAchievementsGroup: GroupInfo,
    val activityAchievements: List<ActivityAchievement>,
    val activityAchievementsGroup: GroupInfo,
    val summaries: List<Summary>,
    val lowRating: Boolean
) : Serializable {

    /**
     * Implementing `JsonParser` on the companion lets callers write `AccountRating.of(json)`, in
     * the same way as the nested types' parsers that it calls.
     */
    companion object : JsonParser<AccountRating> {

        private const val TAG = "AccountRating"

        // Sample rating with hardcoded content
        val FAKE by lazy {
            val profileAchievements = listOf(
                ProfileAchievement(
                    rank = 0,
                    title = "Наличие аватарки",
                    description = RichText.ofText(
                        "Установите реальную аватарку на вашу" +
                                "\nстраницу в Instagram",
                    ),
                    starsCount = 2,
                    achieved = true
                ),
                ProfileAchievement(
                    rank = 1,
                    title = "Более 6 постов на странице",
                    description = RichText.ofText(
                        "Опубликуйте несколько постов на вашей" +
                                "\nстранице, будут учитываться посты сделанные" +
                                "\nза последние 4 месяца"
                    ),
                    starsCount = 1,
                    achieved = true
                ),
                ProfileAchievement(
                    rank = 2,
                    title = "Привязан email или телефон",
                    description = RichText.ofText(
                        "Привяжите к вашей странице Instagram" +
                                "\nтелефон или email, чтобы вы смогли" +
                                "\nвосстановить ее в случае чего"
                    ),
                    starsCount = 1,
                    achieved = false
                )
            )
            val activityAchievements = listOf(
                ActivityAchievement(
                    rank = 0,
                    title = "Выполняйте задания на просмотры",
                    description = RichText.ofText(
                        "Каждые 60 просмотров (10 минут времени)," +
                                "\nдают вам звезду на 24 часа!"
                    ),
                    starsCount = 1,
                    screen = ActivityAchievement.Screen.MANUALLY_VIEW_TASKS,
                    status = ActivityAchievement.Status.ACHIEVED(lifetime = "Истекает через: 12 часов")
                )
            )
            val summaries = listOf(
                Summary(
                    rank = 0,
                    title = "5 звезд",
                    description = RichText.ofText("Скорость заработка 1.2\u0425 (+20%)"),
                    achieved = false
                ),
                Summary(
                    rank = 1,
                    title = "3 звезды",
                    description = RichText.ofText("Скорость заработка 1\u0425"),
                    achieved = true
                ),
                Summary(
                    rank = 2,
                    title = "2 и меньше звезд",
                    description = RichText.ofText("Скорость заработка 0.25\u0425"),
                    achieved = false
                )
            )
            // The lists are already in rank order, so `sortedBy` leaves them unchanged here. `of`
            // does not sort at all and keeps the JSON order.
            AccountRating(
                rating = 3,
                maxRating = 5,
                profileAchievements = profileAchievements.sortedBy { it.rank },
                profileAchievementsGroup = GroupInfo(
                    gottenCrystals = profileAchievements.filter { it.achieved }.sumBy { it.starsCount },
                    availableCrystals = profileAchievements.sumBy { it.starsCount }
                ),
                activityAchievements = activityAchievements.sortedBy { it.rank },
                activityAchievementsGroup = GroupInfo(
                    gottenCrystals = activityAchievements.filter { it.status is ActivityAchievement.Status.ACHIEVED }.sumBy { it.starsCount },
                    availableCrystals = activityAchievements.sumBy { it.starsCount }
                ),
                summaries = summaries,
                lowRating = true
            )
        }

        @JvmStatic
        override fun of(json: JSONObject): AccountRating {
            return try {
                // A missing or null array becomes an empty list, which later gives that group
                // `GroupInfo(0, 0)`.
                val profileAchievements = json.getJSONArrayOrNull("profileAchievements")
                    ?.toList(ProfileAchievement.Companion::of)
                    ?: emptyList()
                val activityAchievements = json.getJSONArrayOrNull("activityAchievements")
                    ?.toList(ActivityAchievement.Companion::of)
                    ?: emptyList()
                val summaries = json.getJSONArrayOrNull("summaries")
                    ?.toList(Summary.Companion::of)
                    ?: emptyList()
                AccountRating(
                    rating = json.getInt("rating"),
                    maxRating = json.getInt("maxRating"),
                    profileAchievements = profileAchievements,
                    profileAchievementsGroup = GroupInfo(
                        gottenCrystals = profileAchievements.filter { it.achieved }.sumBy { it.starsCount },
                        availableCrystals = profileAchievements.sumBy { it.starsCount }
                    ),
                    activityAchievements = activityAchievements,
                    activityAchievementsGroup = GroupInfo(
                        gottenCrystals = activityAchievements.filter { it.status is ActivityAchievement.Status.ACHIEVED }.sumBy { it.starsCount },
                        availableCrystals = activityAchievements.sumBy { it.starsCount }
                    ),
                    summaries = summaries,
                    lowRating = json.getBooleanOrNull("lowRating") ?: false
                )
            } catch (e: Throwable) {
                Log.e("mapJson():", "Не удалось спарсить JSON: $json", e)
                throw e
            }
        }

    }

    /**
     * Star totals for one achievement group. `gottenCrystals` never exceeds `availableCrystals`
     * when both come from the same list, since the achieved items are a subset of all items.
     */
    data class GroupInfo(val gottenCrystals: Int, val availableCrystals: Int) : Serializable

    data class ProfileAchievement(
        val rank: Int,
        val title: String,
        val description: RichText,
        val starsCount: Int,
        val achieved: Boolean
    ) : Serializable {

        companion object : JsonParser<ProfileAchievement> {

            @JvmStatic
            override fun of(json: JSONObject): ProfileAchievement {
                return try {
                    // All five keys are required. `description` must be a JSON object, which
                    // `RichText.of` turns into rich text.
                    ProfileAchievement(
                        rank = json.getInt("rank"),
                        title = json.getString("title"),
                        description = RichText.of(json.getJSONObject("description")),
                        starsCount = json.getInt("starsCount"),
                        achieved = json.getBoolean("achieved")
                    )
                } catch (e: Throwable) {
                    Log.e("mapJson():", "Не удалось спарсить JSON: $json", e)
                    throw e
                }
            }

        }

    }

    data class ActivityAchievement(
        val rank: Int,
        val title: String,
        val description: RichText,
        val starsCount: Int,
        val screen: Screen,
        val status: Status
    ) : Serializable {

        /**
         * Maps the optional `screenKey` string from JSON to a known screen. `screenString` is the
         * wire value, and it differs from the constant names.
         */
        enum class Screen(val screenString: String) : Serializable {
            NONE("none"),
            UNDEFINED("undefined"),
            MANUALLY_VIEW_TASKS("manual_view_tasks");

            companion object {
                /**
                 * A null or blank key gives `NONE`. A non-blank key is matched without regard to
                 * case, so "MANUAL_VIEW_TASKS" gives `MANUALLY_VIEW_TASKS`, while a non-blank key
                 * that matches nothing, such as "shop", gives `UNDEFINED`.
                 */
                fun of(screenString: String?): Screen {
                    return if (screenString.isNullOrBlank()) {
                        NONE
                    } else {
                        values().firstOrNull { it.screenString.equals(screenString, true) } ?: UNDEFINED
                    }
                }
            }
        }

        /**
         * The sealed hierarchy lets the totals code in `AccountRating.of` and `FAKE` pick achieved
         * items with an `is ACHIEVED` check. Each subclass carries one display string.
         */
        sealed class Status: Serializable {
            data class ACHIEVED(val lifetime: String) : Status(), Serializable
            data class NONE(val progress: String) : Status(), Serializable
        }

        companion object : JsonParser<ActivityAchievement> {

            @JvmStatic
            override fun of(json: JSONObject): ActivityAchievement {
                return try {
                    // `status` is required and compared without regard to case, so "Achieved"
                    // counts. Any other value gives `NONE`. The `lifetime` key is required in both
                    // branches, and `getString` throws when it is absent.
                    val status = if (json.getString("status").equals("achieved", true)) {
                        Status.ACHIEVED(lifetime = json.getString("lifetime"))
                    } else {
                        Status.NONE(progress = json.getString("lifetime"))
                    }

                    ActivityAchievement(
                        rank = json.getInt("rank"),
                        title = json.getString("title"),
                        description = RichText.of(json.getJSONObject("description")),
                        starsCount = json.getInt("starsCount"),
                        screen = Screen.of(json.getNullableString("screenKey")),
                        status = status
                    )
                } catch (e: Throwable) {
                    Log.e("mapJson():", "Не удалось спарсить JSON: $json", e)
                    throw e
                }
            }

        }

    }

    /**
     * A summary has no star count, so it never enters a `GroupInfo` total. Only `achieved` marks
     * the matching tier.
     */
    data class Summary(
        val rank: Int,
        val title: String,
        val description: RichText,
        val achieved: Boolean
    ) : Serializable {

        companion object : JsonParser<Summary> {

            @JvmStatic
            override fun of(json: JSONObject): Summary {
                return try {
                    // All four keys are required, and a missing one throws a `JSONException`,
                    // which is then logged and rethrown.
                    Summary(
                        rank = json.getInt("rank"),
                        title = json.getString("title"),
                        description = RichText.of(json.getJSONObject("description")),
                        achieved = json.getBoolean("achieved")
                    )
                } catch (e: Throwable) {
                    Log.e("mapJson():", "Не удалось спарсить JSON: $json", e)
                    throw e
                }
            }

        }

    }

}
