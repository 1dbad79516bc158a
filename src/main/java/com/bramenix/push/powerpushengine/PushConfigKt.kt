package com.bramenix.push.powerpushengine
