/*
 * Database handle that modules hand out: a JDBC connection, statements, reconnecting and running
 * SQL, with every call able to throw.
 */
package com.galvedor.tcpmod;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

public interface IDataBase 
{
	public Connection getConnnect() throws Exception;
	public Statement createStatement() throws Exception;
	public void reConnect() throws Exception;
	public void execute(java.lang.String query) throws Exception;
	public ResultSet executeQuery(java.lang.String query) throws Exception;
	
}
