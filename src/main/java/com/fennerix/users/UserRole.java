/*
 * Lists the job roles a user can choose, each paired with a readable label that is exposed through
 * the public role field and returned by toString.
 */
package com.fennerix.users;

public enum UserRole
{
   SERVICE_OWNER( "Service Owner/Service Delivery" ),
   SERVICE_DESK( "Help/Service Desk" ),
   IT_MANAGER( "IT Manager" ),
   OPERATIONS_MANAGER( "Operations Manager" ),
   IT_PROJECT_MANAGER( "IT Project Manager" ),
   CIO_CTO( "CIO/CTO" ),
   IT_ARCHITECT( "IT Architect" ),
   SOFTWARE_ASSET_MANAGER( "Software Asset Manager" ),
   SYSTEM_TECHNICIAN( "System Technician" ),
   SECURITY_MANAGER( "Security Manager" ),
   CONSULTATNT( "Consultant" ),
   OTHER( "Other" );

   public final String role;

   private UserRole(String role)
   {
      this.role = role;
   }

   /**
    * Returns the label, so UI lists and string concatenation show the label instead of the
    * constant name.
    */
   @Override
   public String toString()
   {
      return role;
   }
}
