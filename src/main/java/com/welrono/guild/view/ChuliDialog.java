package com.welrono.guild.view;

/**
 * The processing dialog of the recharge screen, which only declares a field of it.
 */
public class ChuliDialog {
}
