package com.galvedor.tcpmod;

/**
 * Declares no members.
 */
public class ServerEx
{
}
