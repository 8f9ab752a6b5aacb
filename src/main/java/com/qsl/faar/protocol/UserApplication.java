package com.qsl.faar.protocol;

/** The organization's application a user belongs to, as the proximity SDK's protocol carries it. */
public class UserApplication {
}
