/*
 * Hosts configured modules inside the tcpsvr server. onInit parses the plugin config, extends the
 * class loader, then instantiates, initialises and registers each module, and fails when none
 * loads. For each connection, onConnect gathers module sessions into a ClientData, process answers
 * built-in commands or routes other commands to the module that declared them, and onDisConnect
 * ends those sessions; onFinal closes the loaded modules. The cached plugin array and the
 * synchronized connection count are shared across these calls.
 */
package com.galvedor.tcpmod;

import com.galvedor.net.tcpsvr.ITcpServer;
import com.galvedor.net.tcpsvr.svr.ITcpsvrPlugin;
import com.galvedor.net.tcpsvr.svr.ITcpsvrPluginData;
import com.galvedor.net.tcpsvr.svr.ServiceConfig;
import com.galvedor.tcpmod.ex.ConfigParser;
import com.galvedor.tcpmod.ex.ConfigParserFactory;
import com.galvedor.tcpmod.module.ErrorMessage;

import java.net.InetAddress;
import java.net.URL;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

public class TcpmodServer implements ITcpsvrPlugin
{
	ITcpServer server = null;
	
	Plugin[] plugins = null;
	
	Logger _log;
	/**
	 * Number of open connections. onConnect increments it, onDisConnect decrements it in a finally
	 * block, and CMD_GET_COUNT reports it.
	 */
	int count = 0;

	synchronized void increate()
	{
		count++;
	}
	
	synchronized void decreate()
	{
		count--;
	}
	
	synchronized int getCount()
	{
		return count;
	}

	
	public void setServer( ITcpServer server )
	{
		this.server = server;
	}
	
	public TcpmodServer( ITcpServer server )
	{
		this.server = server;
	}
	
	public TcpmodServer()
	{
		
	}
	
	PluginConfig _config = null;
	Contanter contanter = null;
	
	/**
	 * Receives a module's output in process. If the module never calls setData, null is passed on
	 * to the server's output.
	 */
	class Data implements IData
	{
		public void setData( byte[] data )
		{
			this.data = data;
		}
		
		public byte[] getData()
		{
			return data;
		}
		
		byte[] data;
	}
	
	public ClassLoader loader= null;
	/**
	 * Property container given to the modules. The constructor records the loader, log and server
	 * at that moment, so onInit must set them first; Hashtable rejects null values, so
	 * construction throws if any of them is null.
	 */
	class Contanter implements IContainter
	{
		Map prop = new Hashtable();
		TcpmodServer parent = null;
		
		public void add( String name, Object value )
		{
			prop.put( name, value );
		}
		
		public Contanter( TcpmodServer tcpmod )
		{
			parent = tcpmod;
			
			add( "ClassLoader", parent.loader);
			add( "log", parent._log );
			add( "tcpmod", parent );
			add( "tcpsvr", parent.server );
		}
		
		public Object getProperty( String name )
		{
			return prop.get( name );
		}
		
		protected String[] protpertyNames = null;
		
		/**
		 * The names array is built once and then cached, so names added after the first call are
		 * not listed.
		 */
		public String[] getAllPropertyNames()
		{
			if ( protpertyNames == null )
			{
				Object[] objs = prop.keySet().toArray();
				protpertyNames = new String[objs.length];
				for( int i = 0; i < objs.length; i++ )
				{
					protpertyNames[i] = ( String )objs[i];
				}
			}
			return protpertyNames;
		}
	}
	
	/**
	 * Copies the parsed config's list into an array on the first call and reuses it afterwards, so
	 * _config must already be parsed by onInit.
	 */
	protected Plugin[] getPlugins()
	{
		if ( plugins == null )
		{
			List list = _config.getPlugins();
			Object[] plgcfgs = list.toArray();
			plugins = new Plugin[plgcfgs.length];
			for( int i = 0; i < plgcfgs.length; i++ )
			{
				plugins[i] = ( Plugin )plgcfgs[i];
			}
		}
		return plugins;
	}
	
	static boolean findCmds( int[] tock, int cmd )
	{
		for( int i = 0; i < tock.length; i++ )
		{
			if ( tock[i] == cmd )
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Returns false when any code in cmds is already held by a registered plugin. Only loaded
	 * modules have their cmds set, so if A holds {20001} and B offers {20001, 20002}, B is
	 * rejected.
	 */
	boolean checkCmds( int[] cmds )
	{
		Plugin[] plgs = getPlugins();
		for( int i = 0; i < plgs.length; i++ )
		{
			Plugin p = plgs[i];
			
			if ( p.getCmds() != null )
			{
				for( int j = 0; j < p.getCmds().length; j++ )
				{
					if ( findCmds( cmds, p.getCmds()[j] ) )
					{
						_log.error( "模块 " + p.getClassName() + "和当前加载模块的命令 " + p.getCmds()[j]
								+ "冲突" );
						return false;
					}
				}
			}
		}
		return true;
	}
	
	boolean isNotEmptyPlugins()
	{
		Plugin[] plgs = getPlugins();
		for( int i = 0; i < plgs.length; i++ )
		{
			Plugin p = plgs[i];
			
			if ( p.getModule() != null )
			{
				return true;
			}
		}
		return false;
	}
	
	protected void debug( String info )
	{
		_log.debug( info );
	}
	
	protected void info( String info )
	{
		_log.info( info );
	}
	
	public void onInit( ServiceConfig _cfg ) throws Exception
	{
		PropertyConfigurator.configure("./log4j.properties");
		_log = Logger.getLogger( "mytst" );
		
		String cfg = "./config.xml";
		if ( _cfg.getConfig( "config" ) != null )
		{
			cfg = _cfg.getConfig( "config" );
		}
		debug( "load config file : " + cfg );
		ConfigParser parser = ConfigParserFactory.init( new XmlPluginConfig( cfg ), cfg );
		_config = ( PluginConfig )parser.parser();
		
		Plugin[] plgs = getPlugins();
		URL[] urls = _config.getURLs();
		for( int i = 0; i < urls.length; i++ )
		{
			debug( "CLASSPATH-JAR:" + urls[i] );
		}
		// Classpath URLs are added only when the context loader is an XUrlClassLoader.
		loader = Thread.currentThread().getContextClassLoader();
		
		if ( loader instanceof XUrlClassLoader )
		{
			XUrlClassLoader urlLoader = ( XUrlClassLoader )loader;
			urlLoader.addUrls( urls );
		}

		contanter = new Contanter( this );
		for( int i = 0; i < plgs.length; i++ )
		{
			Plugin p = plgs[i];
			// Loading and instantiating the class happen outside the try, so a missing class or a
			// failing constructor ends onInit with that exception.
			Class clazz = loader.loadClass( p.getClassName() );
			Object instance = clazz.newInstance();
			if ( instance instanceof IModuleInterface )
			{
				try
				{
					IModuleInterface moduel = ( IModuleInterface )instance;
					moduel.onInit( contanter, p );
					
					if ( instance instanceof INetServiceModuleInterface )
					{
						INetServiceModuleInterface netservice = ( INetServiceModuleInterface )instance;
						// A command clash, or a list that setCmds rejects, is caught below. That
						// module has already run onInit but is never recorded, so it gets no
						// sessions and no OnClose.
						if ( !checkCmds( netservice.getSupportCmds() ) )
						{
							throw new Exception( "重复的命令定义 " );
						}
						p.setCmds( netservice.getSupportCmds() );
					}
					p.setModule( moduel );
					info( "加载模块" + p.getClassName() + "成功" );
					contanter.add( p.getName(), p );
				}
				catch( Exception e )
				{
					_log.error( "加载模块" + p.getClassName(), e );
				}
			}
			else
			{
				_log.error( "无效的类文件 : " + p.getClassName() + " ; 并不是IModuleInterface" + "的实现." );
			}
		}
		if ( !isNotEmptyPlugins() )
		{
			_log.error( "空的服务器框架，没有任何插件被加载！退出服务器." );
			throw new Exception( "没有一个插件被加载，服务器停止" );
		}
	}
	
	
	/**
	 * Per-connection state: the client's address and a map from each module instance to the
	 * session object that module returned.
	 */
	class ClientData
	{
		Map map = new HashMap();
		String ip = null;
	}
	
	public java.lang.Object onConnect( java.net.InetAddress address )
	{
		String ip = address.getHostAddress();
		_log.info( "客户 " + ip + " 接入系统" );
		increate();
		
		ClientData client = new ClientData(  );
		client.ip = ip;
		
		Plugin[] plgs = getPlugins();
		for( int i = 0; i < plgs.length; i++ )
		{
			if ( plgs[i].getModule() != null )
			{
				// A module that returns null is left out of the map, so it receives no commands
				// and no onSessionEnd for this client.
				Object session = plgs[i].getModule().onSessionBegin( ip );
				if ( session != null )
				{
					
					_log.debug( "插件 " + plgs[i].getName() + "处理用户" );
					client.map.put( plgs[i].getModule(), session );
				}
				else
				{
					
					_log.debug( "插件 " + plgs[i].getName() + "没有处理用户" );
				}
			}
		}
		return client;
	}
	
	public int process( java.lang.Object session, // 用户连接上下文
			int cmd, // 用户请求的服务
			byte[] input, // 输入参数
			ITcpsvrPluginData out )// 返回数据
	{
		ClientData client = ( ClientData )session;
		
		_log.debug( "客户 " + client.ip + " 发送了命令 " + cmd );
		
		// EXIT closes the server only when closing is enabled and the client address is exactly
		// 127.0.0.1. Otherwise it falls through, and since 13 is reserved no module holds it, so
		// ERROR_UNSUPPORT_CMD is returned.
		if( cmd == TcpDefine.CMD_EXIT )
		{
			if(_config.isEnableClose() && "127.0.0.1".equals( client.ip )  )
			{
				System.err.println( "iP " + client.ip + " send EXIT CMD !" );
				server.close();
				return 0;
			}
		}
		else if(cmd == TcpDefine.CMD_SUPPORT_AUTH)
		{
			//查询是否需要AUTH;
			boolean auth = server.isAuth();
			byte[] result = new byte[1];
			result[0] = ( byte )( auth ? 1 : 0 );
			out.set( result );
			return 0;
		}
		else if(cmd == TcpDefine.CMD_GET_COUNT)
		{
			//得到当前连接数
			int current = getCount();
			// The count is sent as decimal text, so 3 open connections give the single byte for
			// '3'.
			byte[] bytes = Integer.toString( current ).getBytes();
			out.set( bytes );
			return 0;
		}
		
		Plugin[] plgs = getPlugins();
		for( int i = 0; i < plgs.length; i++ )
		{
			if ( plgs[i].getModule() != null && plgs[i].getModule() instanceof INetServiceModuleInterface)
			{
				INetServiceModuleInterface netservice = ( INetServiceModuleInterface)plgs[i].getModule() ;
				
				// The first module that holds cmd and has a session for this client handles it,
				// and an exception from it yields -1. If the module holding cmd has no session,
				// the loop ends in ERROR_UNSUPPORT_CMD.
				if(findCmds( plgs[i].getCmds() , cmd ))
				{
					Map map = client.map;
					Data data = new Data();
					Object obj = map.get( netservice );
					if(obj !=null)
					{
						try
						{
							_log.info( "模块 " +plgs[i].getName()+"处理命令" );
							int r = netservice.onProcess( obj, cmd, input , data );
							_log.info( "模块 " +plgs[i].getName()+"处理命令结束，返回 "+ r );
							out.set( data.getData() );
							return r;
						}
						catch( Exception e )
						{
							_log.error( "模块 " +plgs[i].getName()+"处理命令结束. 发生异常",e );
							return -1;
						}
					}
				}
			}
		}
		_log.error( "没有 模块处理命令 " + cmd + " ." );
		return ErrorMessage.ERROR_UNSUPPORT_CMD;
	}
	
	public void onDisConnect( java.lang.Object session )
	{
		// Ends each module session recorded at connect time; the finally block keeps the count
		// right even when onSessionEnd throws.
		try
		{
			ClientData client = ( ClientData )session;
			_log.info( "客户 " + client.ip + " 断开连接" );
			
			Map map = client.map;
			Plugin[] plgs = getPlugins();
			for( int i = 0; i < plgs.length; i++ )
			{
				if ( plgs[i].getModule() != null )
				{
					Object mo = map.get( plgs[i].getModule() );
					if(mo != null)
					{
						plgs[i].getModule().onSessionEnd( mo );
					}
				}
			}		
		}
		finally
		{
			decreate();
		}
	}
	
	public int onFinal()
	{
		_log.info("系统退出");
		Plugin[] plgs = getPlugins();
		// Closes the loaded modules in config order, passing the same container they received in
		// onInit.
		for( int i = 0; i < plgs.length; i++ )
		{
			if ( plgs[i].getModule() != null )
			{
				plgs[i].getModule().OnClose( contanter, plgs[i] );
			}
		}
		return 0;
	}
}
