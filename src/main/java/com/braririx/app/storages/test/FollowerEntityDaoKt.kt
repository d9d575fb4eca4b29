package com.braririx.app.storages.test
