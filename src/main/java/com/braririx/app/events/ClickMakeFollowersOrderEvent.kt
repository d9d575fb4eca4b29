package com.braririx.app.events

/**
 * Генерируется при нажатии на Заказать подписчиков.
 */
class ClickMakeFollowersOrderEvent
