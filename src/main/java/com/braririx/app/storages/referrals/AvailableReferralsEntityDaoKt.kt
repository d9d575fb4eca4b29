package com.braririx.app.storages.referrals
