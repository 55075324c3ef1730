/*
 * Stand-in for an outside SQL parser class that no package registry serves. It hands the work on
 * to the ErwinSQLParser stand-in, which writes the lineage.
 */
package com.erwin.cfx.connectors.sqlparser.v3;

import com.ads.sqlparser.v1.ErwinSQLParser;

import net.sf.jsqlparser.JSQLParserException;

public class MappingCreator {

	/**
	 * sysEnvDetails holds source system, source environment, target system and target
	 * environment, in that order.
	 */
	public String sqlToDataflow(String sql, String[] sysEnvDetails, String dbVendor) throws JSQLParserException {
		return new ErwinSQLParser().sqlToDataflow(sql, sysEnvDetails[0], sysEnvDetails[1], sysEnvDetails[2],
				sysEnvDetails[3], dbVendor, null, "", "");
	}
}
