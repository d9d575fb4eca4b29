package com.braririx.app.repositories.accounts
